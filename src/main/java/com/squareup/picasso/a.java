/*
 * Holds the settings and target of one request: policies, resource id, placeholder, tag, key and a
 * fade flag. The target is held only weakly, through a_2, which also records this object as its
 * owner and is registered with the queue in picasso.k. Every field is final except the two boolean
 * flags, and a() sets flag l.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A request being executed by Picasso.
 */
public abstract class a<T> {
  /**
   * A weak reference that also carries its owner in field a, so an entry taken from the reference
   * queue can be traced back to the object that created it.
   */
  public static class a_2<M> extends WeakReference<M> {
    public final a a;

    public a_2(a sessionTracker, M target,
                    ReferenceQueue<? super M> q) {
      super(target, q);
      this.a = sessionTracker;
    }
  }

   public final Picasso a;
   public final o b;
   public final WeakReference<T> c;
   public final boolean d;
   public final int e;
   public final int f;
   public final int g;
   public final Drawable h;
   public final String i;
   public final Object j;

   public boolean l;
   public boolean k;

  public a(Picasso picasso, T target, o request, int memoryPolicy,
                 int networkPolicy, int resourceId, Drawable placeholderDrawable, String tag,
                 Object key, boolean noFade) {
    this.a = picasso;
    this.b = request;
    // A null target leaves c null, so k() returns null. Otherwise the target is held weakly, so
    // this object does not keep it alive.
    this.c = target == null ? null : new a_2<>(this, target, picasso.k);
    this.e = memoryPolicy;
    this.f = networkPolicy;
    this.d = noFade;
    this.g = resourceId;
    this.h = placeholderDrawable;
    this.i = tag;
    // With no key given, the object itself becomes the key, so j() never returns null.
    this.j = key != null ? key : this;
  }

  public void a() {
    l = true;
  }

  public String d() {
    return i;
  }

  public int e() {
    return e;
  }

  public int f() {
    return f;
  }

  public Picasso g() {
    return a;
  }

  public Picasso.e h() {
    return b.t;
  }

  public o i() {
    return b;
  }

  public Object j() {
    return j;
  }

  public T k() {
    // Returns null both when no target was given and after the target has been garbage collected.
    return c == null ? null : c.get();
  }

  public boolean l() {
    return l;
  }

  public boolean m() {
    return k;
  }

  public abstract void b(Bitmap result, Picasso.d from);
  public abstract void c(Exception e);
}
