// Stand-in for ArcGIS Runtime for Android (com.esri.core.tasks.ags.na.NAMessage): a message of a route solve.
package com.esri.core.tasks.ags.na;

public class NAMessage {
	private String description;

	NAMessage(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
