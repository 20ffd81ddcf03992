package com.adjust.sdk;

/** Stand-in for Adjust 4.x's log levels, as the project sets them on its config. */
public enum LogLevel {
    VERBOSE, INFO
}
