/*
 * Builds what the invite screen needs: one InviteModule, a repository provider made from it
 * through InviteRepositoryFactory, and factories for InviteFriendsViewModel.
 */
package app.view.inviteFriends;

import app.garvoVio.InviteMyFriendsBusinessLogic;
import app.injection.InviteModule;
import app.injection.InviteRepositoryFactory;

public final class DaggerInviteFriendsComponent implements InviteFriendsComponent {
  private javax.a.a_2<InviteMyFriendsBusinessLogic> repositoryProvider;

  private DaggerInviteFriendsComponent(Builder builder) {
    initialize(builder);
  }

  public static InviteFriendsComponent create() {
    return new Builder().build();
  }

  private void initialize(final Builder builder) {
    this.repositoryProvider = dagger.a.a_2.a(InviteRepositoryFactory.provideRepository(builder.module));
  }

  @Override
  public InviteFriendsViewModelFactory viewModelFactory() {
    return new InviteFriendsViewModelFactory(repositoryProvider.b());
  }

  public static final class Builder {
    private InviteModule module;

    private Builder() {}

    /**
     * The Builder has no setter, so module is always null here and a default InviteModule is made.
     */
    public InviteFriendsComponent build() {
      if (module == null) {
        this.module = new InviteModule();
      }
      return new DaggerInviteFriendsComponent(this);
    }
  }
}
