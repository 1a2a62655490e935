/*
 * Declares an empty serializable class, constructible only within its package.
 */
package com.umeng.analytics.game;

import java.io.Serializable;

class b$a implements Serializable {
    b$a() {
    }
}
