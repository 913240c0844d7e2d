/*
 * Base for a worker thread that owns an unbounded LinkedBlockingQueue of Bundle messages.
 * Producers fill it through getQueue, a subclass run loop drains it, and the volatile cancelled
 * flag lets either side stop that loop. start(Handler) stores the observer before the thread
 * starts, so sendMessage can post results back to that Handler.
 */
package com.nortaren.recording;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class BlockingQueueThread extends Thread {

	private BlockingQueue<Bundle> queue = null;
	private Handler observer = null;
	private volatile boolean cancelled = false;

	protected BlockingQueueThread() {
		init();
	}

	BlockingQueueThread(String name) {
		super(name);
		init();
	}

	private void init() {
		queue = new LinkedBlockingQueue<Bundle>();
	}

	/**
	 * With a null observer, sendMessage drops every message without error.
	 */
	public void start(Handler observer) {
		this.observer = observer;
		super.start();
	}

	protected void sendMessage(int msgCode, Bundle data) {
		if (observer != null) {
			Message msg = Message.obtain(observer, msgCode);
			if (data != null) {
				msg.setData(data);
			}
			observer.sendMessage(msg);
		}
	}

	BlockingQueue<Bundle> getQueue() {
		return queue;
	}

	public boolean isRunning() {
		return !isCancelled() && isAlive();
	}

	boolean isCancelled() {
		return cancelled;
	}

	void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	protected static class BundleObject<S> implements Serializable {

		private static final long serialVersionUID = -5386512758430150886L;
		protected S obj;

		protected BundleObject(S obj) {
			this.obj = obj;
		}
	}
}
