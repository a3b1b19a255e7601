package com.unity3d.player;

/**
 * Stand-in for the Unity engine's UnityPlayer (com.unity3d.player): only UnitySendMessage, which
 * the SDK's Unity adapter calls. Each message goes to the host's receiver; by default it is printed.
 */
public class UnityPlayer {

	/** Whoever runs the host (the example, a test) receives the messages the SDK sends to Unity. */
	public interface Receiver {
		void onUnityMessage(String gameObject, String method, String message);
	}

	private static volatile Receiver receiver;

	/** Sets the receiver of later messages; null goes back to printing them. */
	public static void setReceiver(Receiver r) {
		receiver = r;
	}

	/** Hands message to method of gameObject, as Unity would. */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Receiver r = receiver;
		if (r != null) {
			r.onUnityMessage(gameObject, method, message);
		} else {
			System.out.println("unity " + gameObject + "." + method + ": " + message);
		}
	}
}
