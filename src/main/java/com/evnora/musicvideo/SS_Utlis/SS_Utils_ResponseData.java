/*
 * Gson fills data by reflection, and T is fixed by the declared call type. In SS_EffectsTest's
 * getEffectsList, for example, it is a list of SS_Modal_Effexttt.
 */
package com.evnora.musicvideo.SS_Utlis;

/**
 * JSON wrapper of the effects API: every answer holds its payload under "data".
 */
public class SS_Utils_ResponseData<T> {

    private T data;

    public T getData() {
        return data;
    }
}
