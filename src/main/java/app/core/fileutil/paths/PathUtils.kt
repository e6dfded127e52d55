package app.core.fileutil.paths

object PathUtils {
    /**
     * Collapses repeated slashes and drops a trailing one, e.g. "//a//b/" gives "/a/b"; null stays null.
     */
    @JvmStatic
    fun normalize(path: String?): String? {
        val collapsed = path?.replace(Regex("/{2,}"), "/") ?: return null
        return if (collapsed.length > 1) collapsed.removeSuffix("/") else collapsed
    }
}
