/*
 * Runs a query on a MongoRepository bean and stores the result in the context under 'result-key',
 * or under the repository id plus "_resultList" when that property is absent. Without
 * 'method-name' it picks one built-in finder: by the id or ids found at the 'mongo-ids' context
 * key, findAll sorted by 'sort-names', or plain findAll. With 'method-name' it looks the method up
 * by reflection on the repository's runtime class. It builds the parameter types and values from
 * 'method-bindings' and wraps reflection failures in GlueException.
 */
package com.bravatro.glueframework.biz.activity.mongodb;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.repository.MongoRepository;

/**
 * GlueMongoFind MongoRepository의 find, count 메소드를 적용한다.
 * 
 * <pre>
 * property
 * - repository : 사용할 repository bean id
 * - result-key : 조회된 엔티티넣을 때 사용할 키
 * - method-name : 사용할 메소드이름
 * - mongo-ids : 조회할 엔티티 아이디 키
 * - sort-names : 정렬할 대상
 * - method-bindings : 입력 매개변수 타입 정의
 *   (string) : 매개변수타입을 String으로 지정 
 *   (int) : 매개변수타입을 int로 지정 
 *   (boolean) : 매개변수타입을 boolean 지정 
 *   default : 매개변수타입을 문맥에 저장된 클래스타입으로 지정 
 * 
 * context
 * - repository에 지정된 키
 * - method-name의 수행 결과
 * 
 * </pre>
 * 
 *
 */
public class GlueMongoFind extends GlueActivity<GlueContext> {

	@Override
	public String runActivity(GlueContext context) {

		String repositoryId = getProperty("repository");
		if (repositoryId == null) {
			throw new GlueException("check property 'repository'");
		}

		MongoRepository repository = (MongoRepository) GlueStaticContext.getBeanFactory().getBeanObject(repositoryId,
				MongoRepository.class);

		String resultKey = getProperty("result-key");
		if (resultKey == null) {
			resultKey = repositoryId + "_resultList";
		}

		String methodName = getProperty("method-name");
		if (methodName == null) {

			Object mongoId = null;
			String mongoIdsKey = getProperty("mongo-ids");
			String sortNames = getProperty("sort-names");

			// The two properties are exclusive because only one finder call is made per run.
			if (mongoIdsKey != null && sortNames != null) {
				throw new GlueException("DO NOT USE 'mongo-ids' and 'sort-names' together.");
			}

			if (mongoIdsKey != null) {
				mongoId = context.get(mongoIdsKey);
				if (mongoId == null) {
					throw new GlueException("check property 'mongo-ids'");
				}
				// An Iterable of ids goes to findAllById, and any other value is cast to
				// Serializable. An id with no matching document stores null rather than an empty
				// Optional.
				if (mongoId instanceof Iterable) {
					context.put(resultKey, repository.findAllById((Iterable) mongoId));
				} else {
					context.put(resultKey, repository.findById((Serializable) mongoId).orElse(null));
				}
			} else if (sortNames != null) {
				// Entries are separated by '|' as field=direction, e.g. "name=desc|age" gives name
				// DESC then age ASC. A direction other than asc or desc uses
				// Sort.DEFAULT_DIRECTION, and a missing direction uses ASC.
				StringTokenizer st = new StringTokenizer(sortNames, "|");
				List<Sort.Order> orders = new ArrayList<Sort.Order>();
				String nameNorder[];
				while (st.hasMoreElements()) {
					nameNorder = st.nextToken().split("=", 2);
					if (nameNorder.length > 1) {
						if ("asc".equalsIgnoreCase(nameNorder[1])) {
							orders.add(new Sort.Order(Sort.Direction.ASC, nameNorder[0]));
						} else if ("desc".equalsIgnoreCase(nameNorder[1])) {
							orders.add(new Sort.Order(Sort.Direction.DESC, nameNorder[0]));
						} else {
							orders.add(new Sort.Order(Sort.DEFAULT_DIRECTION, nameNorder[0]));
						}
					} else {
						orders.add(new Sort.Order(Sort.Direction.ASC, nameNorder[0]));
					}
				}
				context.put(resultKey, repository.findAll(Sort.by(orders)));
			} else {
				context.put(resultKey, repository.findAll());
			}

		} else {
			String methodBindings = getProperty("method-bindings");

			if (methodBindings != null) {
				// Each '|'-separated entry is contextKey=type, and token order gives parameter
				// order. countTokens is read before any token is consumed, so both arrays match
				// the entry count.
				StringTokenizer st = new StringTokenizer(methodBindings, "|");
				Class[] paramTypes = new Class[st.countTokens()];
				Object[] paramObjects = new Object[st.countTokens()];

				String nameNtype[];
				int cnt = 0;
				while (st.hasMoreElements()) {
					nameNtype = st.nextToken().split("=", 2);
					paramObjects[cnt] = context.get(nameNtype[0]);
					if (nameNtype.length > 1) {
						// Only "string" matches case-insensitively; "int" and "boolean" must be
						// lower case. For example, a context value "42" bound as "int" becomes 42
						// and selects an int parameter. Any other type name takes the runtime
						// class of the context value.
						if ("string".equalsIgnoreCase(nameNtype[1])) {
							paramTypes[cnt] = String.class;
							paramObjects[cnt] = context.get(nameNtype[0]);
						} else if ("int".equals(nameNtype[1])) {
							paramTypes[cnt] = int.class;
							paramObjects[cnt] = Integer.parseInt(context.get(nameNtype[0]).toString());
						} else if ("boolean".equals(nameNtype[1])) {
							paramTypes[cnt] = boolean.class;
							paramObjects[cnt] = Boolean.parseBoolean(context.get(nameNtype[0]).toString());
						} else {
							paramTypes[cnt] = context.get(nameNtype[0]).getClass();
							paramObjects[cnt] = context.get(nameNtype[0]);
						}
					} else {
						paramTypes[cnt] = String.class;
						paramObjects[cnt] = context.get(nameNtype[0]);
					}
					cnt++;
				}
				try {
					// getDeclaredMethod needs the exact parameter types built above, so a method
					// taking Integer is not matched by an int binding.
					Method method = repository.getClass().getDeclaredMethod(methodName, paramTypes);
					context.put(resultKey, method.invoke(repository, paramObjects));
				} catch (SecurityException se) {
					throw new GlueException(se.getMessage(), se);
				} catch (NoSuchMethodException e) {
					throw new GlueException(e.getMessage(), e);
				} catch (IllegalArgumentException e) {
					throw new GlueException(e.getMessage(), e);
				} catch (IllegalAccessException e) {
					throw new GlueException(e.getMessage(), e);
				} catch (InvocationTargetException e) {
					throw new GlueException(e.getMessage(), e);
				}
			} else {
				try {
					// Without bindings, only a no-argument method with this name is looked up.
					Method method = repository.getClass().getDeclaredMethod(methodName);
					context.put(resultKey, method.invoke(repository));
				} catch (SecurityException se) {
					throw new GlueException(se.getMessage(), se);
				} catch (NoSuchMethodException e) {
					throw new GlueException(e.getMessage(), e);
				} catch (IllegalArgumentException e) {
					throw new GlueException(e.getMessage(), e);
				} catch (IllegalAccessException e) {
					throw new GlueException(e.getMessage(), e);
				} catch (InvocationTargetException e) {
					throw new GlueException(e.getMessage(), e);
				}
			}
		}
		return "success";
	}
}
