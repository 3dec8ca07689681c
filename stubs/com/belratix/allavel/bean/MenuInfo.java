package com.belratix.allavel.bean;

/**
 * Stand-in for the news SDK's channel bean; only its type is used.
 */
public class MenuInfo {
}
