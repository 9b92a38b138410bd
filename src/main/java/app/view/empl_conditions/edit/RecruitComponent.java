/*
 * Gives the edit screen its RecruitViewModelFactory; DaggerRecruitComponent implements it.
 */
package app.view.empl_conditions.edit;

public interface RecruitComponent {
  RecruitViewModelFactory viewModelFactory();
}
