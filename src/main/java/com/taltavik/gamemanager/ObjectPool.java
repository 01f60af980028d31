/*
 * Holds a private key-value dictionary, created empty along with the pool.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.DictionaryKeyValue;

public class ObjectPool {

    private DictionaryKeyValue pool;

    public ObjectPool(){
        pool = new DictionaryKeyValue();
    }
}
