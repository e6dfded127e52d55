/*
 * Holds the parameters of a file search or listing: a root, a filter, a flat or recursive type, a
 * sort order, list options, where directories sit relative to files, and whether to return
 * directories, files or both. The static norm method fills in defaults for the sort order, type,
 * options, directory position and dirs-or-files choice, so callers can read those fields without
 * null checks afterwards. It calls the nested SortOrder.norm to default the sort property and
 * direction. Root and filter are never defaulted and may stay null. Jackson aliases let JSON input
 * use alternative key names for the filter and options.
 */
package com.fenlerel.connect.common.files;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;

@Description("")
@Example("")
public class SearchRequest {
    /**
     * Mutates and returns the same instance, or a new one when given null. Example: norm(null)
     * yields type flat, sort id ascending, dirPosition any, dirsOrFiles both, and options taken
     * from ListOptions.normalize(null, 10).
     */
    public static SearchRequest norm(SearchRequest req) {
        if (req == null) {
            req = new SearchRequest();
        }

        // SortOrder.norm creates a SortOrder when none is set and fills its missing parts.
        req.setSortOrder(SortOrder.norm(req.getSortOrder()));

        req.setType((req.getType() == null) ? Type.flat : req.getType());

        req.setOptions(ListOptions.normalize(req.getOptions(), 10));

        // The field initializers already give any and both, but the full constructor or the
        // setters can store null, so the defaults are reapplied here.
        req.setDirPosition((req.getDirPosition() == null) ? DirPosition.any : req.getDirPosition());

        req.setDirsOrFiles((req.getDirsOrFiles() == null) ? DirsOrFiles.both : req.getDirsOrFiles());

        return req;
    }

    public enum Type {
        recursive,
        flat
    }

    public enum Direction {
        asc,
        desc;

        /**
         * Maps a boolean flag to a direction: true gives asc and false gives desc.
         */
        public static Direction from(boolean asc) {
            return asc ? Direction.asc : Direction.desc;
        }
    }

    public enum Sort {
        id,
        level,
        name,
        extension,
        shared,
        sharedWithMe,
        created,
        modified,
        deleted,
        contentType,
        size,
        favorite
    }

    public enum DirPosition {
        dirsOnTop,
        dirsOnBottom,
        any
    }

    public enum DirsOrFiles {
        dirsOnly,
        filesOnly,
        both
    }

    private FileId root;

    /**
     * JSON may send this value under the key fileFilter as well as filter.
     */
    @JsonAlias("fileFilter")
    private FileFilter filter;

    private Type type;

    private SortOrder sortOrder;

    private DirPosition dirPosition = DirPosition.any;

    private DirsOrFiles dirsOrFiles = DirsOrFiles.both;

    @JsonAlias("listOptions")
    private ListOptions options;

    public SearchRequest() {
    }

    /**
     * Stores every argument as given, including nulls; call norm afterwards to apply the defaults.
     */
    public SearchRequest(FileId root, FileFilter filter, Type type, SortOrder sortOrder,
                         ListOptions options, DirPosition dirPosition, DirsOrFiles dirsOrFiles) {
        this.root = root;
        this.filter = filter;
        this.type = type;
        this.sortOrder = sortOrder;
        this.options = options;
        this.dirPosition = dirPosition;
        this.dirsOrFiles = dirsOrFiles;
    }

    public DirPosition getDirPosition() {
        return dirPosition;
    }

    public DirsOrFiles getDirsOrFiles() {
        return dirsOrFiles;
    }

    public FileFilter getFilter() {
        return filter;
    }

    public ListOptions getOptions() {
        return options;
    }

    public FileId getRoot() {
        return root;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public Type getType() {
        return type;
    }

    public void setDirPosition(DirPosition dirPosition) {
        this.dirPosition = dirPosition;
    }

    public void setDirsOrFiles(DirsOrFiles dirsOrFiles) {
        this.dirsOrFiles = dirsOrFiles;
    }

    public void setFilter(FileFilter filter) {
        this.filter = filter;
    }

    public void setOptions(ListOptions options) {
        this.options = options;
    }

    public void setRoot(FileId root) {
        this.root = root;
    }

    /**
     * Wraps the pair in a new SortOrder, replacing any existing one; null parts stay null until
     * norm runs.
     */
    public void setSortOrder(Sort property, Direction direction) {
        this.setSortOrder(new SortOrder(property, direction));
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public static class SortOrder {
        /**
         * Given null, returns a new SortOrder sorted by id ascending; otherwise fills only the
         * missing parts, so (name, null) becomes (name, asc).
         */
        public static SortOrder norm(SortOrder so) {
            if (so == null) {
                so = new SortOrder();
            }

            so.setSort(so.getSort() == null ? Sort.id : so.getSort());
            so.setDirection(so.getDirection() == null ? Direction.asc : so.getDirection());

            return so;
        }

        private Sort sort;
        private Direction direction;

        public SortOrder() {
        }

        public SortOrder(Sort sort, Direction direction) {
            this.sort = sort;
            this.direction = direction;
        }

        public Direction getDirection() {
            return direction;
        }

        public Sort getSort() {
            return sort;
        }

        public void setDirection(Direction direction) {
            this.direction = direction;
        }

        public void setSort(Sort sort) {
            this.sort = sort;
        }
    }
}
