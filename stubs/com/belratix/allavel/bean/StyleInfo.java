package com.belratix.allavel.bean;

/**
 * Stand-in for the news SDK's style bean; only its type is used.
 */
public class StyleInfo {
}
