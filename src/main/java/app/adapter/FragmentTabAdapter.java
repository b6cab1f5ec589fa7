package app.adapter;

import a.b.e.a.A;
import a.b.e.a.b_2;
import a.b.e.a.h_2;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import app.text.StringHelper;

import java.util.List;

public class FragmentTabAdapter extends a.b.e.j.n {

    public final a.b.e.a.n fragmentManager;
    public A currentTransaction = null;
    public h_2 currentPrimary = null;
    public List<h_2> fragments;
    public List<String> titles;

    public FragmentTabAdapter(a.b.e.a.n fragmentManager,
                              List<String> titles,
                              List<h_2> fragments) {
        this.fragmentManager = fragmentManager;
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.a();
        }
        currentTransaction.b((h_2) object);
    }

    @Override
    public void b(ViewGroup container, int position, Object object) {
        h_2 fragment = (h_2) object;
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.g(false);
                currentPrimary.h(false);
            }
            fragment.g(true);
            fragment.h(true);
            currentPrimary = fragment;
        }
    }

    @Override
    public void a(ViewGroup container) {
        if (currentTransaction != null) {
            // runs the pending transaction right away on its manager
            b_2 record = (b_2) currentTransaction;
            if (record.i) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            record.j = false;
            a.b.e.a.u manager = record.a_5;
            if (manager.q != null && !manager.x) {
                manager.c(true);
                if (record.a(manager.A, manager.B)) {
                    manager.f = true;
                    try {
                        manager.c(manager.A, manager.B);
                    } finally {
                        manager.h();
                    }
                }
                manager.p();
                manager.f();
            }
            currentTransaction = null;
        }
    }

    @Override
    public void b(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException(StringHelper.concatWithObject(
                    "ViewPager with adapter ", this, " requires a view id"));
        }
    }

    @Override
    public Object a(ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.a();
        }
        final long itemId = position;
        final String name = makeFragmentName(container.getId(), itemId);
        h_2 fragment = fragmentManager.a(name);
        if (fragment != null) {
            currentTransaction.a(fragment);
        } else {
            fragment = fragments.get(position);
            currentTransaction.a(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId));
        }
        if (fragment != currentPrimary) {
            fragment.g(false);
            fragment.h(false);
        }
        return fragment;
    }

    @Override
    public boolean a(View view, Object object) {
        return ((h_2) object).B() == view;
    }

    @Override
    public int a() {
        return fragments.size();
    }

    @Override
    public CharSequence a(int position) {
        return titles.get(position);
    }

    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public Parcelable b() {
        return null;
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }
}
