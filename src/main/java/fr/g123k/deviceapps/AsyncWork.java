/*
 * Runs submitted tasks one at a time, in submission order, on a single worker thread fed by an
 * unbounded queue; shutdown accepts no new tasks but lets queued ones finish.
 */
package fr.g123k.deviceapps;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncWork {

	public final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
	
	public final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);
	
	public void execute(Runnable r) {
		threadPoolExecutor.execute(r);
	}
	
	public void shutdown() {
		threadPoolExecutor.shutdown();
	}	
}
