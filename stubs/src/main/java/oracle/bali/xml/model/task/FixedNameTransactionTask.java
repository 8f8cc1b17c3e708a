// Stand-in for JDeveloper's oracle.bali.xml.model.task.FixedNameTransactionTask (host program): runs performTask in
// one named transaction, committed unless the task cancels itself (then rolled back).
package oracle.bali.xml.model.task;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;

public abstract class FixedNameTransactionTask {
  private final String _name;
  private boolean _cancelled;

  public FixedNameTransactionTask(String name) { _name = name; }

  protected abstract void performTask(AbstractModel model) throws XmlCommitException;

  /** Rolls the transaction back instead of committing it. */
  protected void cancelTask() { _cancelled = true; }

  /** Runs the task; a failed commit goes to handleThrownXmlCommitException. True if it committed. */
  public boolean run(AbstractModel model) {
    try {
      return runThrowingXCE(model);
    } catch (XmlCommitException e) {
      return handleThrownXmlCommitException(model, e, _name);
    }
  }

  public boolean runThrowingXCE(AbstractModel model) throws XmlCommitException {
    _cancelled = false;
    model.startTransaction(_name);
    boolean done = false;
    try {
      performTask(model);
      if (!_cancelled) {
        model.commitTransaction();
        done = true;
      }
    } finally {
      if (!done) model.rollbackTransaction();
    }
    return done;
  }

  /** The transaction was rolled back; returns whether the task succeeded anyway (false). */
  protected boolean handleThrownXmlCommitException(AbstractModel model, XmlCommitException e, String name) {
    return false;
  }
}
