/*
 * Makes LiveData's protected setValue and postValue public by overriding them, and each override
 * only forwards to the superclass.
 */
package unnamed;

public class MutableLiveData<T> extends androidx.lifecycle.LiveData<T> {
  public MutableLiveData(T value) {
    super(value);
  }

  public MutableLiveData() {
    super();
  }

  @Override
  public void postValue(T value) {
    super.postValue(value);
  }

  @Override
  public void setValue(T value) {
    super.setValue(value);
  }
}
