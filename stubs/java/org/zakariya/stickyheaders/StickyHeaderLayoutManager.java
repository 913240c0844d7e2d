// Stand-in for the sticky-headers library (org.zakariya.stickyheaders, not served): lays the sections of a
// SectioningAdapter out as a vertical list (the headers scroll with their items).
package org.zakariya.stickyheaders;

import androidx.recyclerview.widget.LinearLayoutManager;

public class StickyHeaderLayoutManager extends LinearLayoutManager {
    public StickyHeaderLayoutManager() {
        super(null);
    }
}
