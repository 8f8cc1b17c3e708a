// Stand-in for JDeveloper's oracle.bali.xml.model.task.NoNameTransactionTask (host program): a transaction task
// without a name of its own.
package oracle.bali.xml.model.task;

public abstract class NoNameTransactionTask extends FixedNameTransactionTask {
  public NoNameTransactionTask() { super(null); }
}
