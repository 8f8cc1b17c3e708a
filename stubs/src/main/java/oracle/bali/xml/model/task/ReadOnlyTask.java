// Stand-in for JDeveloper's oracle.bali.xml.model.task.ReadOnlyTask (host program): runs runImpl under the model's
// read lock and returns its result.
package oracle.bali.xml.model.task;

import oracle.bali.xml.model.AbstractModel;

public abstract class ReadOnlyTask<T> {
  protected abstract T runImpl(AbstractModel model);

  public T run(AbstractModel model) {
    model.acquireReadLock();
    try {
      return runImpl(model);
    } finally {
      model.releaseReadLock();
    }
  }
}
