/*
 * Holds two pieces of progress state, a home-level flag and a last-level number, which start as
 * false and 0 and are read and written through plain getters and setters.
 */
package hu.cyderix.zoologist;

public class SavedGame{
	private boolean levelHomeFinished;
	private int lastlevel;
	public SavedGame(){
		this.levelHomeFinished = false;
		this.lastlevel = 0;
	}

	public boolean isLevelHomeFinished() {
		return levelHomeFinished;
	}

	public void setLevelHomeFinished(boolean levelHomeFinished) {
		this.levelHomeFinished = levelHomeFinished;
	}

	public int getLastlevel() {
		return lastlevel;
	}

	public void setLastlevel(int lastlevel) {
		this.lastlevel = lastlevel;
	}
}
