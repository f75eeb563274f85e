package com.calnobex.ranktracker.data.api;

public interface IFoundInfo {
}
