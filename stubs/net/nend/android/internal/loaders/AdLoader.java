// Stand-in for the nend ad SDK: loads ads of one kind.
package net.nend.android.internal.loaders;

public interface AdLoader<AD> {
}
