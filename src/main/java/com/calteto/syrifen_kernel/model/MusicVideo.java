package com.calteto.syrifen_kernel.model;

public class MusicVideo {
}
