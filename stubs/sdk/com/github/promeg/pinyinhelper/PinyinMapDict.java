// Stand-in for TinyPinyin's PinyinMapDict (com.github.promeg.pinyinhelper), which no registry serves:
// the app gives its word readings by overriding mapping().
package com.github.promeg.pinyinhelper;

public abstract class PinyinMapDict implements PinyinDict {
}
