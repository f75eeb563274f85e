package com.calnobex.ranktracker.data;

public interface ICompareAgainst {

    public static final ICompareAgainst CURRENT_MEASUREMENT = new CurrentMeasurementCompare();
    KeywordPosition getPosition(KeywordPositionsList positions);

    
}
