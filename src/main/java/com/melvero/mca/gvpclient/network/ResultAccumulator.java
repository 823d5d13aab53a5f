/*
 * Serves as the scan reducer for paged responses. It merges the second response's content into the
 * first, mutating and returning the first, while null operands and error responses short-circuit
 * the merge.
 */
package com.melvero.mca.gvpclient.network;

import com.melvero.mca.gvpclient.model.UserAvailableStreams;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import io.reactivex.functions.BiFunction;

import java.util.List;

final class ResultAccumulator implements BiFunction {
  @Override
  public final Object apply(Object first, Object second) {
    GvpResponse response = (GvpResponse) first;
    GvpResponse response1 = (GvpResponse) second;
    // A null operand yields the other operand. The first non-zero statusCode wins, so once a page
    // fails, every later running result is that error response.
    if(response == null) return response1;
    if(response1 == null) return response;
    if(response.statusCode != 0) return response;
    if(response1.statusCode != 0) return response1;
    
    Object left = response.mContent;
    Object right = response1.mContent;
    // The merge works in place on left's content. Right's content is cast to the same type as
    // left's, so mismatched page types throw ClassCastException.
    if (left instanceof List){
      // Join results in the left one
      ((List) left).addAll((List) right);
    } else if (left instanceof GVPPaginatedList){
      GVPPaginatedList leftCasted = (GVPPaginatedList) left;
      leftCasted.list.addAll(((GVPPaginatedList) right).list);
      // For example, limits 100 and 50 with counts 100 and 50 give limit 100 and count 150.
      leftCasted.limit = Math.max(leftCasted.limit, ((GVPPaginatedList) right).limit);
      leftCasted.count += ((GVPPaginatedList) right).count;
    } else if (left instanceof UserAvailableStreams){
      ((UserAvailableStreams) left).collection.addAll(((UserAvailableStreams) right).collection);
    } else {
      // For other content types only left's content is kept, and right's content is dropped.
      new StringBuilder("[join] joining contents not joinable " + left.getClass().getSimpleName());
    }
    
    response.mContent = left;
    return response;
  }
}
