package com.torvelio.app.adapter;

/**
 * Type of MainActivity's unused pager adapter field; nothing creates one.
 */
public class ViewPageAdapter {
}
