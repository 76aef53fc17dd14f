package com.solrevex.timeseriesanalysis.window.factory;

/**
 * Entry point to the window factories.
 */
public final class WindowFactory {

	public static final CustomWindowFactory customWindow = new CustomWindowFactory();
	public static final SlidingWindowFactory slidingWindow = new SlidingWindowFactory();

	/**
	 * Defines where a list of sliding windows is anchored. toString returns the text.
	 */
	public enum WindowStartEndPointDefinition {
		FROM_START("from start"),
		FROM_END("from end"),
		CUSTOM_START("custom start"),
		CUSTOM_END("custom end");

		private final String text;

		WindowStartEndPointDefinition(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	private WindowFactory() {
	}
}
