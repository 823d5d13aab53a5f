/*
 * Holds an optional program type and genre and turns them into an SQL condition string for
 * selecting programs. Each value is an int, and UNDEFINED means "no constraint". getSelectionQuery
 * reads both values and emits a parenthesised fragment. It returns an empty string when the filter
 * is null or neither value is set.
 */
package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.model.type.GenreType;
import com.melvero.mca.gvpclient.model.type.ProgramType;

public class ProgramFilter {
	/**
	 * Sentinel for an unset type or genre; getSelectionQuery skips any clause whose value equals
	 * it.
	 */
	private static final int UNDEFINED = -1000;
	private static final String QUOTED_COMMA = "','";
	private static final String STRING_OR = " || ";
	private static final String COMMA = ",";
	
	private int type = UNDEFINED;
	private int genre = UNDEFINED;
	
	public ProgramFilter(int type, int genre){
		this.type = type;
		this.genre = genre;
	}
	
	/**
	 * A null enum leaves the matching field at UNDEFINED, so that criterion is ignored.
	 */
	public ProgramFilter(ProgramType type, GenreType genre){
		if(type != null){
			this.type = type.value();
		}
		if(genre != null){
			this.genre = genre.value();
		}
	}
	
	/**
	 * Wraps the column in commas and matches ",value," so a comma-separated list matches only
	 * whole entries: type 5 with withTable gives " ( ',' || program_epg_program_type || ',' LIKE
	 * '%,5,%' ) ", which won't match 15. When both values are set, the two tests are joined with
	 * AND.
	 */
	public static String getSelectionQuery(ProgramFilter filter, boolean withTable){
		if(filter != null){
			StringBuilder builder = new StringBuilder();
			
			if(filter.getType() != UNDEFINED || filter.getGenre() != UNDEFINED){
				builder.append(" ( ");				
				
				if(filter.getType() != UNDEFINED){
					builder.append(QUOTED_COMMA);
					
					builder.append(STRING_OR);
					if(withTable){
						builder.append("program_");						
					}
					builder.append("epg_program_type");
					builder.append(STRING_OR);
					builder.append(QUOTED_COMMA);					
					
					builder.append(" LIKE '%" + COMMA);
					builder.append(filter.getType());
					builder.append(COMMA + "%'");
				}
				
				if(filter.getType() != UNDEFINED && filter.getGenre() != UNDEFINED){
					builder.append(" AND ");
				}
				
				if(filter.getGenre() != UNDEFINED){
					builder.append(QUOTED_COMMA);
					
					builder.append(STRING_OR);
					if(withTable){
						builder.append("program_");						
					}
					builder.append("epg_program_genre");
					builder.append(STRING_OR);
					builder.append(QUOTED_COMMA);
					
					builder.append(" LIKE '%" + COMMA);
					builder.append(filter.getGenre());
					builder.append(COMMA + "%'");
				}				
				
				builder.append(" ) ");
			}
			
			return builder.toString();
		}else{
			return "";
		}
	}
	
	public int getGenre() {
		return genre;
	}

	public int getType() {
		return type;
	}
	
	@Override
	public String toString() {
		return "ProgramFilter [type=" + type + ", genre=" + genre + "]";
	}
	
}
