// Stand-in for FastScroll (com.l4digital.fastscroll:fastscroll, not served here): the interface an
// adapter implements to name the section shown in the scroll bubble.
package com.l4digital.fastscroll;

public final class FastScroller {

    private FastScroller() {
    }

    public interface SectionIndexer {
        CharSequence getSectionText(int position);
    }
}
