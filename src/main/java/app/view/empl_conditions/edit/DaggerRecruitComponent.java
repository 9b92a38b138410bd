/*
 * Builds a RecruitComponent from an ApplicationComponent. The builder must get a non-null
 * ApplicationComponent before build, and each viewModelFactory call makes a new
 * RecruitViewModelFactory from that component's data source.
 */
package app.view.empl_conditions.edit;

import app.di.component.ApplicationComponent;
import dagger.internal.Preconditions;

public final class DaggerRecruitComponent implements RecruitComponent {
  private ApplicationComponent appComponent;

  private DaggerRecruitComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public RecruitViewModelFactory viewModelFactory() {
    // A null data source throws at once instead of reaching the factory.
    return new RecruitViewModelFactory(Preconditions
        .checkNotNull(appComponent.getDataSource(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private ApplicationComponent appComponent;

    private Builder() {
    }

    public RecruitComponent build() {
      // build fails fast with IllegalStateException naming ApplicationComponent when
      // setAppComponent was never called.
      if (appComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRecruitComponent(this);
    }

    public Builder setAppComponent(ApplicationComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
