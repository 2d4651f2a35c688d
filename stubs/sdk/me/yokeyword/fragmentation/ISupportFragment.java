// Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation), which no registry serves:
// the type of the fragments that SupportActivity/SupportFragment load, show and find.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
