package com.calteto.syrifen_kernel.model;

public class HelpItem {
    public String title;
    public String text;
}
