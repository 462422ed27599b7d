/*
 * Pairs an image string with a title; toString returns only the title.
 */
package com.gartaro.view;

public class CloudBean {
	public String img;
	public String title;
	@Override
	public String toString() {
		return title;
	}

}
