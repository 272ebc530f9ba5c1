/*
 * Base for an operation run against an ActionTarget, carrying two ints fixed at construction.
 */
package util.commands;

import util.actions.ActionTarget;

public abstract class Command {

	public final int index;
	public final int size;

	public Command(int index, int size) {
		this.index = index;
		this.size = size;
	}

	public abstract void execute(ActionTarget actionTarget);
}
