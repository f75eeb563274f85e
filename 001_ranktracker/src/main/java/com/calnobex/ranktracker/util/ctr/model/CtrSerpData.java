package com.calnobex.ranktracker.util.ctr.model;

/** The SERP a click-through rate is calculated over. */
public class CtrSerpData {
}
