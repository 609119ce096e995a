/*
 * Packs the arguments of Message_F.onCreateView into a closure that the fragment tracking aspect
 * receives. The state slots hold, in order, the fragment, inflater, container, saved state and
 * join point. run casts each slot back and returns the View from Message_F.buildView.
 */
package home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MessageCreateViewClosure extends AroundClosure {
	public MessageCreateViewClosure(java.lang.Object[] args) {
		super(args);
	}

	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = this.state;
		Message_F message_F = (Message_F) state[0];
		LayoutInflater inflater = (LayoutInflater) state[1];
		ViewGroup container = (ViewGroup) state[2];
		Bundle savedInstanceState = (Bundle) state[3];
		JoinPoint joinPoint = (JoinPoint) state[4];
		java.lang.Object obj = Message_F.buildView(message_F, inflater,
				container, savedInstanceState, joinPoint);
		return obj;
	}
}
