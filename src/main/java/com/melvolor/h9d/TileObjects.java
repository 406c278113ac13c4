/*
 * Holds one tile's four numbers, set by the constructor and read or replaced through getters and
 * setters. The fields are package-private, so code in the same package, like the sort in
 * TileGenerate, can read them without the getters.
 */
package com.melvolor.h9d;

public class TileObjects {
    int masterNum;
    int value1;
    int value2;
    int totalvalue;

    public TileObjects(int masterNum, int value1, int value2, int totalValue) {
        this.masterNum = masterNum;
        this.value1 = value1;
        this.value2 = value2;
        this.totalvalue = totalValue;
    }

    public int getMasterNum() {
        return masterNum;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    public int getTotalValue() {
        return totalvalue;
    }

    public void setMasterNum(int masterNum) {
        this.masterNum = masterNum;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public void setTotalValue(int totalValue) {
        this.totalvalue = totalValue;
    }
}
