/*
 * Background seconds counter whose value is read as text on demand.
 */
package apps.edu.reading.practice.usmle.utils;

/**
 * Counts the seconds a test is on screen. The caller starts mThreadTime once and sets isRunning
 * while the screen is in front; the thread ticks every second and only counts while isRunning.
 * It never ends by itself; it is a daemon thread, so it does not keep the process alive.
 */
public class Clock {
	public volatile boolean isRunning = false;
	private volatile int seconds = 0;

	public Thread mThreadTime = new Thread() {
		@Override
		public void run() {
			while (true) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (isRunning) {
					seconds++;
				}
			}
		}
	};

	public Clock() {
		// setDaemon must run before start, since calling it on a started thread throws
		// IllegalThreadStateException.
		mThreadTime.setDaemon(true);
	}

	/**
	 * The counted time as hh:mm:ss.
	 */
	public String returnStringTime() {
		// One read feeds all three parts, so they agree; 3725 gives 01:02:05 (3725/3600 = 1, 62 %
		// 60 = 2, 3725 % 60 = 5).
		int s = seconds;
		return String.format("%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
	}
}
