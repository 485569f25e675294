/*
 * Callbacks a container page receives, one success and one failure per call. They cover lane
 * queries, RFID pick checks, pick confirmation, the last borrower's name, borrow or return
 * authorisation, and borrow and return completion.
 */
package cn.zendelio.mro.mvp.view;

import cn.zendelio.mro.entity.BaseEntity;
import cn.zendelio.mro.entity.QueryRoadEntity;
import cn.zendelio.mro.entity.parameters.QueryByRFIDEntity;

import java.util.List;

public interface ContainerView {
    void QueryRoadCallback(BaseEntity<List<QueryRoadEntity>> result);
    void QueryRoadFailCallback(String msg);
    void PickQueryByRFIDCallback(BaseEntity<QueryByRFIDEntity> result);
    void PickQueryByRFIDFailCallback(String msg);
    void PickSuccessCallback(BaseEntity<Boolean> result);
    void PickSuccessFailCallback(String msg);
    void QueryRoadBackBorrowCallback(BaseEntity<List<QueryRoadEntity>> result);
    void QueryRoadBackBorrowFailCallback(String msg);
    void GetLastBorrowNameCallback(BaseEntity<String> result);
    void GetLastBorrowNameFailCallback(String msg);
    /**
     * The borrowBackType that was sent to AuthBorrowAndBack comes back with the answer, so the
     * answer can be matched to what was asked.
     */
    void AuthBorrowAndBackCallback(BaseEntity<Boolean> result, String borrowBackType);
    void AuthBorrowAndBackFailCallback(String msg);
    void BorrowCompleteCallback(BaseEntity<Boolean> result);
    void BorrowCompleteFailCallback(String msg);
    void BackCompleteCallback(BaseEntity<Boolean> result);
    void BackCompleteFailCallback(String msg);
}
