/*
 * A single action with no arguments and no result, run by calling execute.
 */
package util.task;

public interface Task2 {

	void execute();

}
