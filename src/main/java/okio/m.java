/*
 * Wraps another Timeout and forwards each method it overrides to that object, returning whatever
 * the wrapped object returns. Chained setters therefore hand back the wrapped Timeout rather than
 * this wrapper. The target can be swapped later with a(Timeout) without replacing the wrapper
 * itself.
 */
package okio;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * 用于扩展Timeout这个类的容器
 * 满足只是改变Timeout中的部分成员变量、而不去改变全部的成员变量的需求
 */

public class m extends Timeout {
    /**
     * Never null: both the constructor and the setter reject null before storing it.
     */
    private Timeout a;

    public m(Timeout delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.a = delegate;
    }

    /** Returns the delegate timeout. */
    public final Timeout a() {
        return a;
    }

    /** Sets the delegate timeout. */
    public final m a(Timeout delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.a = delegate;
        return this;
    }

    @Override
    public Timeout timeout(long timeout, TimeUnit unit) {
        return a.timeout(timeout, unit);
    }

    @Override
    public long h_() {
        return a.h_();
    }

    @Override
    public boolean i_() {
        return a.i_();
    }

    @Override
    public long d() {
        return a.d();
    }

    @Override
    public Timeout deadlineNanoTime(long deadlineNanoTime) {
        return a.deadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public Timeout j_() {
        return a.j_();
    }

    @Override
    public Timeout f() {
        return a.f();
    }

    @Override
    public void g() throws InterruptedIOException {
        a.g();
    }
}
