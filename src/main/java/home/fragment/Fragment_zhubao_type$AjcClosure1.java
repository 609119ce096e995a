/*
 * Lets an AspectJ around advice run the fragment's view creation later: run casts the stored state
 * by index into the fragment, inflater, container, bundle and join point, then calls createView.
 */
package home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Fragment_zhubao_type$AjcClosure1 extends AroundClosure {
    public Fragment_zhubao_type$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Fragment_zhubao_type.createView((Fragment_zhubao_type) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
