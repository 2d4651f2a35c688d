// Stand-in for TinyPinyin's PinyinDict (com.github.promeg.pinyinhelper), which no registry serves: a
// dictionary of words with fixed readings that take precedence over the per-character reading.
package com.github.promeg.pinyinhelper;

import java.util.Map;

public interface PinyinDict {
    Map<String, String[]> mapping();
}
