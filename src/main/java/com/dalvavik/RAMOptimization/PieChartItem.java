/*
 * One pie slice: count is its size in MB, color its color value.
 */
package com.dalvavik.RAMOptimization;

class PieChartItem {
  public int count, color;
}
