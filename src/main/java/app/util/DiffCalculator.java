/*
 * Computes a DiffUtil result between an old and a new list of DiffItem and hands it back as a
 * DataGatherState inside io.reactivex.q.
 */
package app.util;

import androidx.recyclerview.widget.DiffUtil;

import app.garvoVio.listing.DiffItem;
import app.garvoVio.model.DataGatherState;
import app.exception.ExceptionFactory;

import java.util.ArrayList;
import java.util.List;
import org.apache.commons.collections4.CollectionUtils;

public class DiffCalculator {

    /**
     * The old list goes through BlankChecker.defaultIfNull with an empty list and is passed with
     * newData to createDiffResult. The result is handed to DataGatherState::success. The error
     * state carrying ExceptionFactory.retryException() is built once, when calculateDiff is
     * called.
     */
    public static io.reactivex.q<DataGatherState<DiffUtil.DiffResult>> calculateDiff(List<? extends DiffItem> oldData, List<? extends DiffItem> newData) {
        return io.reactivex.q.a(BlankChecker.defaultIfNull(oldData, new ArrayList<>(0)))
                .b(oldList -> createDiffResult(newData, oldList))
                .b(DataGatherState::success)
                .b(DataGatherState.error(ExceptionFactory.retryException()));
    }

    /**
     * Copies newData, or uses an empty list when it is null or empty, so the new side stays fixed
     * while DiffUtil runs; oldData is read as given. Identity comes from DiffItem.areItemsTheSame
     * and content from equals, and the true flag asks DiffUtil to detect moves.
     */
    private static DiffUtil.DiffResult createDiffResult(List newData, List oldData) {
        final List newDataCopy = CollectionUtils.isEmpty(newData) ? new ArrayList<>(0) : new ArrayList<>(newData);
        return DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldData.size();
            }

            @Override
            public int getNewListSize() {
                return newDataCopy.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return ((DiffItem) oldData.get(oldItemPosition)).areItemsTheSame(((DiffItem) newDataCopy.get(newItemPosition)));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return oldData.get(oldItemPosition).equals(newDataCopy.get(newItemPosition));
            }
        }, true);
    }

}
