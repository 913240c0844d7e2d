package com.calteto.syrifen_kernel.rest;

public interface OnLoadMoreListener {
    void onLoadMore();
}
