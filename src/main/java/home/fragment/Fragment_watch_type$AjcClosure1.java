/*
 * Carries the fragment, inflater, container, saved state and join point in its state array so the
 * analytics aspect can run createView when it proceeds.
 */
package home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Fragment_watch_type$AjcClosure1 extends AroundClosure{
    public Fragment_watch_type$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The order of state must match the array built in Fragment_watch_type.onCreateView,
        // because each slot is cast by position.
        return Fragment_watch_type.createView((Fragment_watch_type) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
