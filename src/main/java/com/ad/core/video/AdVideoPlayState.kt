package com.ad.core.video

enum class AdVideoPlayState {
    IDLE, PLAYING, PAUSED, FINISHED
}
