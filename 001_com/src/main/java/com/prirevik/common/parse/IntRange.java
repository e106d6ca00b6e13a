package com.prirevik.common.parse;

/** Internal-use class for parsing uint sets. */
class IntRange {
    int start, end;
}
