package com.lanrator.teacherstudio.fragment;

/**
 * Connects the pull-to-load view to DiscuessFragment's paging state.
 */
class DiscussPullListener implements com.evnefen.widget.b {
    final DiscuessFragment fragment;

    DiscussPullListener(DiscuessFragment discuessFragment) {
        this.fragment = discuessFragment;
    }

    @Override
    public void a() {
        this.fragment.requestPage(this.fragment.pageNumber, this.fragment.lastCursor);
    }

    @Override
    public void onRefresh() {
        this.fragment.pullView.e();
        this.fragment.loadFirstPage();
        // The page is reset to 1 only after the first-page request has been issued.
        this.fragment.pageNumber = 1;
    }

    @Override
    public boolean b() {
        return this.fragment.loading;
    }

    @Override
    public boolean c() {
        return this.fragment.endOfPages;
    }

    @Override
    public void d() {
        this.fragment.loadFirstPage();
        this.fragment.pageNumber = 1;
    }

    @Override
    public void e() {
        // Shows the fragment's empty view.
        this.fragment.showEmpty();
    }
}
