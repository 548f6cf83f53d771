-- One entry per endpoint of the web service: "@path shape [message]" (paths that answer alike
-- share one entry, "@path,path"), then its SQL (statements end with ";"). :name is the request
-- parameter, :id an {id} of the path, :url an uploaded file's URL, :last_id the key of the last
-- insert. The answer is {"response":{"status":200,"message":message,"data":[rows of the last
-- SELECT]}} for shape "list"; "one" sends the last row as data
-- (status 404 and the message when there is none or the SQL fails), "need" sends the rows but
-- status 404 when there are none, "msg" puts the last column of the last row in message, "bare"
-- answers {"message":...}, and "deny" answers status 402 (nothing was paid out).

-- Users, sign-in and profiles
@register one Email already registered
INSERT INTO users(user_name,user_phone,user_email,user_user_name,user_password,user_type,token,occupation)
VALUES(:name,:phone,:email,:username,:password,:type,:token,:occupation);
SELECT user_email, id user_id, user_type type, user_user_name username FROM users WHERE id=:last_id
@register_mail one Email already registered
INSERT INTO users(user_name,user_phone,user_email,user_user_name,user_password,user_type,token)
VALUES(:name,:phone,:email,:username,:password,:type,:token);
SELECT user_email, id user_id, user_type type, user_user_name username FROM users WHERE id=:last_id
@register_by_mail one Registration failed
INSERT INTO users(user_name,user_email,user_user_name,user_type,token,occupation)
SELECT :name,:email,:username,:type,:token,:occupation WHERE NOT EXISTS(SELECT 1 FROM users WHERE user_email=:email);
SELECT user_email, id user_id, user_type type, user_user_name username FROM users WHERE user_email=:email
@login one Invalid email or password
UPDATE users SET token=COALESCE(:token,token) WHERE user_email=:email AND user_password=:password;
SELECT user_email, id user_id, user_type type, user_user_name username, user_name name FROM users
WHERE user_email=:email AND user_password=:password
@seller_login one Invalid email or password
UPDATE users SET token=COALESCE(:token,token) WHERE user_email=:email AND user_password=:password;
SELECT user_email, id user_id, user_type type, user_user_name username, user_name name FROM users
WHERE user_email=:email AND user_password=:password AND (COALESCE(:type,'')='' OR LOWER(user_type)=LOWER(:type)
OR LOWER(:type)='contractor' AND LOWER(user_type)='jobs')
@login_mail one Email not registered
UPDATE users SET token=COALESCE(:token,token) WHERE user_email=:email;
SELECT user_email, id user_id, user_type type, user_user_name username, user_name name FROM users WHERE user_email=:email
@reset_pass one Email not registered
DELETE FROM password_resets WHERE email=:email;
INSERT INTO password_resets(email,code) SELECT user_email, LPAD(CAST(CAST(RAND()*1000000 AS INT) AS VARCHAR),6,'0')
FROM users WHERE user_email=:email;
SELECT email FROM password_resets WHERE email=:email
@verify_otp need Invalid code
SELECT email FROM password_resets WHERE email=:email AND code=:code
@update_pass list Password updated
UPDATE users SET user_password=:password WHERE user_email=:email;
DELETE FROM password_resets WHERE email=:email
@RegisterDevice.php bare Device registered
MERGE INTO devices(email,token) KEY(email) VALUES(:email,:token)
@sendSinglePush.php bare Push sent
INSERT INTO pushes(email,title,message,image,token) VALUES(:email,:title,:message,:image,
COALESCE((SELECT token FROM devices WHERE email=:email),(SELECT MAX(token) FROM users WHERE user_email=:email)))
@profile,profile_rating,seller_profile_rating
SELECT * FROM uv WHERE id=:id
@profile_pic
SELECT url, user_name FROM users WHERE id=:user_id
@fetch_url_name
SELECT user_name, url FROM users WHERE id=:user_id
@profile_with_logo
SELECT user_name, location, logo url FROM users WHERE id=:id
@contractor_rate
SELECT user_name, location, url FROM users WHERE id=:user_id
@hirer_details
SELECT user_name, location, url FROM users WHERE id=:hirer_id
@get_contractor_details
SELECT user_name, user_phone, user_email FROM users WHERE id=:user_id
@get_recepient,id_wise_email/bidder/{id}
SELECT user_email FROM users WHERE id=:id
@edit_profile list Profile updated
UPDATE users SET user_phone=:phone, user_user_name=:username, user_name=:name WHERE id=:user_id
@save_description_for_profile list Description saved
UPDATE users SET description=:description WHERE id=:id
@add_skills list Skills saved
UPDATE users SET occupation=:skills WHERE id=:user_id
@already_selected_skills
SELECT occupation FROM users WHERE id=:id
@uploads5.php list Uploaded
UPDATE users SET url=:url, url1=:url WHERE id=:user_id
@uploads6.php list Uploaded
UPDATE users SET logo=:url WHERE id=:user_id

-- Locations (radius searches: dist() in km, nearest first)
@save_location list Location saved
UPDATE users SET location=:location, city=:city, state=:state, latitude=num(:latitude), longitude=num(:longitude) WHERE id=:user_id
@current_location
SELECT latitude, longitude, city FROM users WHERE id=:id
@get_city_state
SELECT city, state FROM users WHERE id=:hirer_id
@get_location
SELECT id, location, latitude, longitude, user_name FROM users WHERE LOWER(user_type)='contractor'
AND latitude IS NOT NULL ORDER BY dist(:latitude,:longitude,latitude,longitude) NULLS LAST
@get_location_by_radius
SELECT id, location, latitude, longitude, user_name, "value", url1 url, url url1 FROM uv WHERE LOWER(user_type)='contractor'
AND dist(:latitude,:longitude,latitude,longitude)<=COALESCE(num(:distance),25) ORDER BY dist(:latitude,:longitude,latitude,longitude)
@get_location_by_city
SELECT id, location, latitude, longitude, user_name, "value", url1 url, url url1 FROM uv WHERE LOWER(user_type)='contractor'
AND LOWER(city)=LOWER(:city) ORDER BY dist(:latitude,:longitude,latitude,longitude) NULLS LAST
@get_towings_nearby
SELECT id, location, latitude, longitude, user_name, "value", url FROM uv WHERE LOWER(user_type)='contractor'
AND (:occupation IS NULL OR LOWER(occupation) LIKE '%'||LOWER(:occupation)||'%')
ORDER BY dist(:latitude,:longitude,latitude,longitude) NULLS LAST
@get_all_contractors_by_city
SELECT location, user_name, url, id FROM users WHERE LOWER(user_type)='contractor' AND LOWER(city)=LOWER(:city)
@get_contractors_details
SELECT location, user_name, url, id FROM users WHERE LOWER(user_type)='contractor'
AND (:city IS NULL OR LOWER(city)=LOWER(:city)) AND (COALESCE(:query,'no') IN ('','no')
OR LOWER(CONCAT_WS(' ',user_name,user_user_name,occupation,description)) LIKE '%'||LOWER(:query)||'%')
@sellers_by_radius
SELECT id user_id, user_name, user_phone, user_email, location, url1, url FROM users WHERE LOWER(user_type)='seller'
AND dist(:latitude,:longitude,latitude,longitude)<=COALESCE(num(:radius),25) ORDER BY dist(:latitude,:longitude,latitude,longitude)
@jobAppliers
SELECT u.id, u.user_name, r.native, u.location FROM resumes r JOIN users u ON u.id=r.user_id
WHERE :latitude IS NULL OR dist(:latitude,:longitude,u.latitude,u.longitude)<=COALESCE(num(:radius),25)
ORDER BY dist(:latitude,:longitude,u.latitude,u.longitude) NULLS LAST

-- Projects (state: Created when posted, then Published, Draft, hold, Suspended, Cancelled,
-- Deleted, Awarded, Ongoing, Completed, Rejected as the app sets them)
@post one Project not posted
INSERT INTO projects(subject_line,description,skills,hire_rate,budget,file,days,post_date,expiry_date,hirer_id,
custom_input,custom_input_hour,flag_type,post_type,state) VALUES(:subject,:description,:skills,:hire_rate,:budget,
:file,:days,CAST(PARSEDATETIME(:post_date,'dd/MM/yyyy') AS DATE),:expiry_date,:hirer_id,num(:custom_input),num(:custom_input_hour),num(:flag_type),:post_type,'Created');
SELECT id project_id FROM projects WHERE id=:last_id
@post_property_project one Property not posted
INSERT INTO projects(subject_line,description,file,days,attach_file,post_date,expiry_date,hirer_id,post_type,
bathroom,bedroom,price,link,purpose,state) VALUES(:subject,:description,:file,:days,:attach_file,CAST(PARSEDATETIME(:post_date,'dd/MM/yyyy') AS DATE),
:expiry_date,:hirer_id,:post_type,:bathroom,:bedroom,:price,:link,:purpose,'Created');
SELECT id project_id FROM projects WHERE id=:last_id
@upload.php list Uploaded
INSERT INTO project_files(project_id,hirer_id,name,url) VALUES(:project_id,:hirer_id,:name,:url)
@publish_project list Status updated
UPDATE projects SET state=:status WHERE id=:project_id AND :status IS NOT NULL;
SELECT * FROM pr WHERE state='Published' AND :project_id IS NULL
@publish_project_click list Project published
UPDATE projects SET state=:status WHERE id=:project_id
@edit_project list Project updated
UPDATE projects SET subject_line=:subject, description=:description, skills=:skills, budget=:budget, days=:days
WHERE id=:project_id
@delete list Project deleted
UPDATE projects SET state='Deleted' WHERE id=:project_id
@created_projects
SELECT * FROM pr WHERE (hirer_id=:user_id AND state='Created') OR (:user_id IS NULL AND LOWER(state)='hold'
AND (:skills IS NULL OR LOWER(skills) LIKE '%'||LOWER(:skills)||'%'))
@draft,cancel
SELECT * FROM pr WHERE hirer_id=:hirer_id AND state=:status
@editable
SELECT * FROM pr WHERE hirer_id=:hirer_id AND state='Published'
@projects_by_you
SELECT * FROM pr WHERE hirer_id=:user_id AND state<>'Deleted'
@posted_editable,get_particular_project
SELECT * FROM pr WHERE id=:project_id
@get_full_description
SELECT description FROM projects WHERE id=:project_id
@posted_projects,published_projects
SELECT * FROM pr WHERE state='Published' AND (:skills IS NULL OR LOWER(skills) LIKE '%'||LOWER(:skills)||'%')
-- Sent no skill (PostedProjects), the posted projects; sent one (SuspendedProjects), the suspended ones
@posted_projects_without_skills
SELECT * FROM pr WHERE state=CASEWHEN(:skills IS NULL,'Published','Suspended') AND (:skills IS NULL OR LOWER(skills) LIKE '%'||LOWER(:skills)||'%')
@posted_projects_without_skills_by_cities
SELECT * FROM pr WHERE state='Published' AND LOWER(pcity)=LOWER(:city) ORDER BY dist(:latitude,:longitude,lat,lng) NULLS LAST
@all_jobs_for_employer
SELECT * FROM pr WHERE state='Published' AND LOWER(pcity)=LOWER(:city)
@projects_by_radius,get_location_by_radius_employer
SELECT * FROM pr WHERE state='Published' AND dist(:latitude,:longitude,lat,lng)<=COALESCE(num(:radius),25)
ORDER BY dist(:latitude,:longitude,lat,lng)
@count_all_available_jobs
SELECT COUNT(*) posted_projects_count FROM projects WHERE state='Published'
@created_projects_sell
SELECT * FROM pr WHERE post_type='Sell' AND state='Published' AND (:radius IS NULL AND LOWER(pcity)=LOWER(:city)
OR dist(:latitude,:longitude,lat,lng)<=COALESCE(num(:radius),25)) ORDER BY dist(:latitude,:longitude,lat,lng) NULLS LAST
@projects_Sell_by_city
SELECT * FROM pr WHERE post_type='Sell' AND state='Published' AND LOWER(pcity)=LOWER(:city)
ORDER BY dist(:latitude,:longitude,lat,lng) NULLS LAST
@created_projects_sell_info
SELECT * FROM pr WHERE hirer_id=:user_id AND post_type='Sell' AND state<>'Deleted'
@project_wise_bid_count/hirer/{id}
SELECT id project_id, subject_line, expiry_date project_bid_expiary_date, "count" bid_count,
COALESCE((SELECT MAX(b.bidder_id) FROM bids b WHERE b.project_id=p.id),0) bidder_id,
COALESCE((SELECT b."bid_Status" FROM bids b WHERE b.project_id=p.id ORDER BY b."bid_Status"='Bid Placed' LIMIT 1),'Not Added') "bid_Status"
FROM pr p WHERE hirer_id=:id AND state<>'Deleted'
@task_attached_images,attached_photos_for_slider
SELECT url FROM project_files WHERE project_id=:project_id
@retrieve_images_by_project
SELECT hirer_id, url FROM project_files WHERE project_id=:project_id
@get_project_details_for_report
SELECT u.user_phone, u.user_email, p.subject_line FROM projects p LEFT JOIN users u ON u.id=p.hirer_id WHERE p.id=:project_id
@project_bid_for_report
SELECT h.user_name, h.user_phone, h.user_email, c.user_name bidder_name, p.subject_line FROM projects p
LEFT JOIN users h ON h.id=p.hirer_id LEFT JOIN bids b ON b.project_id=p.id AND b.bidder_id=:bidder_id
LEFT JOIN users c ON c.id=b.bidder_id WHERE p.id=:project_id

-- Bids
@post_bid list Bid placed
INSERT INTO bids(project_id,bidder_id,bidding_price,bidding_days,bid_proposal,"bid_Skills",bid_milestone,bid_question,
tax_percent,taxable,"bid_Status") VALUES(:project_id,:bidder_id,:bidding_price,:bidding_days,:bid_proposal,:bid_skills,
:bid_milestone,:bid_question,:tax_percent,:taxable,COALESCE(:bid_status,'Bid Placed'));
INSERT INTO notifications(user_id,user_type,notification,type,project_id)
SELECT hirer_id,'hirer','New bid on '||subject_line,'PostBid',id FROM projects WHERE id=:project_id
@update_bid list Bid updated
UPDATE bids SET bidding_price=:bidding_price, bidding_days=:bidding_days, bid_proposal=:bid_proposal, "bid_Skills"=:bid_skills,
bid_milestone=:bid_milestone, bid_question=:bid_question WHERE project_id=:project_id AND bidder_id=:bidder_id
@update_bid_post list Bid updated
UPDATE bids SET bidding_price=:bidding_price, bidding_days=:bidding_days, bid_proposal=:bid_proposal, "bid_Skills"=:bid_skills,
bid_milestone=:bid_milestone, bid_question=:bid_question, tax_percent=:tax_percent, taxable=:taxable,
"bid_Status"=COALESCE(:bid_status,"bid_Status") WHERE project_id=:project_id AND bidder_id=:bidder_id
@bid
SELECT * FROM bids WHERE project_id=:project_id AND bidder_id=:bidder_id
@bid_responses/project/{id},bid_responsesr/project/{id}
SELECT * FROM bv WHERE project_id=:id
@bid_responses_for_user
SELECT * FROM bv WHERE project_id=:project_id AND bidder_id=:user_id
@get_response_status_before_bid
SELECT "bid_Status" FROM bids WHERE project_id=:project_id AND bidder_id=:bidder_id
@get_response_status
SELECT status FROM (SELECT COALESCE((SELECT MAX(status) FROM assignments WHERE project_id=:project_id AND status<>'Rejected'),
(SELECT MAX('Bid Placed') FROM bids WHERE project_id=:project_id)) status) WHERE status IS NOT NULL
@get_project_id_by_bidder
SELECT DISTINCT project_id project_id_by_bid FROM bids WHERE bidder_id=:bidder_id
@retract_bid list Bid retracted
DELETE FROM bids WHERE project_id=:project_id AND bidder_id=:bidder_id

-- Awards and assigned work (av: assignment + project + bid + assignee + hirer)
@assign_project list Project awarded
INSERT INTO assignments(project_id,hirer_id,assignee_id,bid_id,status,contractor_status)
VALUES(:project_id,:hirer_id,:assignee_id,:bid_id,:status,:contractor_status);
UPDATE projects SET state=:status WHERE id=:project_id;
UPDATE bids SET "bid_Status"=:status WHERE id=:bid_id;
INSERT INTO notifications(user_id,user_type,notification,type,project_id)
SELECT :assignee_id,'contractor','You were awarded '||subject_line,'Award',id FROM projects WHERE id=:project_id
@insert_product list Product added
INSERT INTO products(hirer_id,assignee_id,payee,project_id,bid_id,status,contractor_status,name,description,price,fixed_price,sku)
SELECT :hirer_id,:assignee_id,:assignee_id,:project_id,:bid_id,:status,:contractor_status,p.subject_line,p.description,
num(b.bidding_price),num(b.bidding_price),'P'||p.id FROM projects p LEFT JOIN bids b ON b.id=:bid_id WHERE p.id=:project_id
@update list Status updated
UPDATE projects SET state=COALESCE(:status,state) WHERE id=:project_id;
UPDATE bids SET "bid_Status"=:bid_Status WHERE :bid_Status IS NOT NULL AND id IN (SELECT bid_id FROM assignments WHERE project_id=:project_id);
INSERT INTO notifications(user_id,user_type,notification,type,project_id)
SELECT hirer_id,'hirer',subject_line||' was '||LOWER(:contractor_status),'Assigment',project_id FROM av
WHERE project_id=:project_id AND :contractor_status IN ('Accepted','Rejected') AND contractor_status<>:contractor_status;
UPDATE assignments SET status=COALESCE(:status,status), contractor_status=COALESCE(:contractor_status,contractor_status)
WHERE project_id=:project_id
@awarded_projects
SELECT * FROM av WHERE hirer_id=:hirer_id AND status=:status AND contractor_status=:contractor_status
@awarded_works,comment,user_completed_projects
SELECT * FROM av WHERE assignee_id=:assignee_id AND status=:status
@individual_awarded_work
SELECT * FROM av WHERE project_id=:project_id AND LOWER(contractor_status)=LOWER(:contractor_status)
@individual_ongoing_project
SELECT * FROM av WHERE project_id=:project_id
@ongoing_projects,completed_projects_hirer,comment_hirer
SELECT * FROM av WHERE hirer_id=:hirer_id AND status=:status
@today_projects
SELECT *, hirer_name user_name, hirer_location location FROM av WHERE assignee_id=:assignee_id
AND contractor_status=:contractor_status AND status<>'Completed'
@completed_projects
SELECT * FROM av WHERE (assignee_id=:hirer_id OR hirer_id=:hirer_id) AND status=:status
@count_completed
SELECT COUNT(*) "count" FROM assignments WHERE assignee_id=:assignee_id AND status=:status
@get_details
SELECT user_name, subject_line, bidding_price FROM av WHERE project_id=:project_id
@edit_agreement list Agreement saved
MERGE INTO agreements(project_id,title,date,address,days,amount,work_agreed) KEY(project_id)
VALUES(:project_id,:title,:date,:address,:days,:amount,:work_agreed)
@get_agreement
SELECT COALESCE(g.title,p.subject_line) subject_line, COALESCE(g.date,a.assigned_date) assigned_date,
COALESCE(g.address,h.location) location, COALESCE(g.amount,b.bidding_price) bidding_price,
COALESCE(g.days,b.bidding_days) bidding_days, COALESCE(g.work_agreed,b.bid_proposal) bid_proposal, g.url_user, g.url_contractor
FROM projects p LEFT JOIN assignments a ON a.project_id=p.id LEFT JOIN bids b ON b.id=a.bid_id
LEFT JOIN agreements g ON g.project_id=p.id LEFT JOIN users h ON h.id=p.hirer_id WHERE p.id=:project_id ORDER BY a.id
@upload_signature.php list Uploaded
MERGE INTO agreements(project_id) KEY(project_id) VALUES(:project_id);
UPDATE agreements SET url_user=CASE WHEN :user_id IN (SELECT hirer_id FROM projects WHERE id=:project_id) THEN :url ELSE url_user END,
url_contractor=CASE WHEN :user_id IN (SELECT assignee_id FROM assignments WHERE project_id=:project_id) THEN :url ELSE url_contractor END
WHERE project_id=:project_id
@timed_projects
SELECT DISTINCT p.subject_line, p.id FROM projects p LEFT JOIN assignments a ON a.project_id=p.id
WHERE p.flag_type=1 AND (p.hirer_id=:hirer_id OR a.assignee_id=:hirer_id)
@start_time list Started
INSERT INTO time_logs(project_id,start_time) VALUES(:project_id,:start_time)
@finish_time list Finished
UPDATE time_logs SET finish_time=:finish_time, duration=FORMATDATETIME(DATEADD(MILLISECOND,
DATEDIFF(MILLISECOND,CAST(start_time AS TIME(3)),CAST(:finish_time AS TIME(3))),TIMESTAMP '2000-01-01 00:00:00'),'HH:mm:ss')
WHERE project_id=:project_id AND finish_time IS NULL
@timed_log
SELECT start_time, finish_time, duration FROM time_logs WHERE project_id=:project_id ORDER BY id
@add_note list Note added
INSERT INTO notes(user_id,project_id,note,date) VALUES(:user_id,:project_id,:note,:date)
@all_notes
SELECT note, date FROM notes WHERE project_id=:project_id AND user_id=:user_id ORDER BY id

-- Estimates (ev: estimate + project + contractor + hirer)
@post_estimation list Estimate sent
INSERT INTO estimates(description,status,tax_amt,amt_input,text_msg,invoice_date,invoice_id,assignee_id,sub_total,
project_id,hirer_id,tax_total) VALUES(:description,:status,:tax_amt,:amt_input,:text_msg,:invoice_date,num(:invoice_id),
:assignee_id,:sub_total,:project_id,:hirer_id,:tax_total)
@contract_by_project_id
SELECT *, project_id id FROM ev WHERE project_id=:project_id AND assignee_id=COALESCE(:assignee_id,assignee_id)
@received_estimations
SELECT *, estimate_id id FROM ev WHERE project_id=:project_id
@check_before_send
SELECT status FROM ev WHERE project_id=:project_id AND assignee_id=:bidder_id
@delete_estimate list Estimate deleted
UPDATE estimates SET status='Deleted' WHERE id=COALESCE(:estimate_id,:id)
@estimate_project_list
SELECT p.*, h.user_name, h.url, COALESCE(e.id,0) estimate_id, COALESCE(e.status,'Not Added') status,
(SELECT COUNT(*) FROM notes n WHERE n.project_id=p.id AND n.user_id=:assignee_id) "count" FROM projects p LEFT JOIN users h ON h.id=p.hirer_id
LEFT JOIN estimates e ON e.id=(SELECT MAX(x.id) FROM estimates x WHERE x.project_id=p.id AND x.assignee_id=:assignee_id)
WHERE p.id IN (SELECT project_id FROM bids WHERE bidder_id=:assignee_id UNION SELECT project_id FROM assignments WHERE assignee_id=:assignee_id)
@estimations_list
SELECT subject_line, project_id id, COUNT(*) "count" FROM ev WHERE hirer_id=:user_id OR project_id IN
(SELECT id FROM projects WHERE hirer_id=:user_id) GROUP BY project_id, subject_line

-- Payments: products (the contract), milestones; payouts are never made here
@add_contract_pay list Contract payment recorded
INSERT INTO contract_payments(project_id,project_name,description,assignee_name,contractor_status,price,assignee_id,hirer_id,status)
VALUES(:project_id,:project_name,:description,:assignee_name,:contractor_status,:price,:assignee_id,:hirer_id,COALESCE(:status,'Unpaid'))
@get_products
SELECT * FROM products WHERE project_id=:project_id AND (hirer_id=:user_id OR payee=:user_id)
@edited_payment list Milestone created
INSERT INTO milestones(product_id,project_id,hirer_id,payee,description,milestone_amt,sku)
SELECT id,project_id,:hirer_id,:assignee_id,:description,num(:paid),:sku FROM products WHERE id=:id;
UPDATE products SET paid=paid+COALESCE(num(:paid),0), price=price-COALESCE(num(:paid),0) WHERE id=:id
@get_milestones
SELECT * FROM mv WHERE project_id=:project_id AND payee=:assignee_id AND hirer_id=:user_id
@pay_cash_milestone_now
UPDATE milestones SET status='Paid', currency=:currency, "paymentDate"=FORMATDATETIME(LOCALTIMESTAMP,'yyyy-MM-dd')
WHERE id=:milestone_id;
SELECT status FROM milestones WHERE id=:milestone_id
@milestone_pay_status
SELECT status FROM milestones WHERE id=:milestone_id
@cancel_milestone list Milestone cancelled
UPDATE milestones SET status='Cancelled' WHERE id=:milestone_id
@paid_milestone
SELECT *, hirer_name user_name FROM mv WHERE payee=:assignee_id AND status='Paid'
@paid_milestone_h
SELECT *, payee_name user_name FROM mv WHERE hirer_id=:hirer_id AND status='Paid'
@unpaid_milestone
SELECT *, hirer_name user_name FROM mv WHERE payee=:assignee_id AND status='Unpaid'
@unpaid_milestone_h
SELECT *, payee_name user_name FROM mv WHERE hirer_id=:hirer_id AND status='Unpaid'
@released_milestone
SELECT *, hirer_name user_name FROM mv WHERE payee=:assignee_id AND status='Released'
@released_milestone_h
SELECT *, payee_name user_name FROM mv WHERE hirer_id=:sender_id AND status='Released'
@cancelled_milestone
SELECT *, hirer_name user_name FROM mv WHERE (payee=:assignee_id OR hirer_id=:assignee_id) AND status='Cancelled'
@count_statistics_user
SELECT COALESCE(SUM(CASE WHEN status='Paid' THEN milestone_amt END),0) sum_paid,
COALESCE(SUM(CASE WHEN status='Unpaid' THEN milestone_amt END),0) sum_unpaid,
COALESCE(SUM(CASE WHEN status='Released' THEN milestone_amt END),0) sum_released FROM milestones WHERE hirer_id=:hirer_id
@get_financial_dashboard
SELECT COALESCE(SUM(CASE WHEN status='Paid' THEN milestone_amt END),0) paid_count,
COALESCE(SUM(CASE WHEN status='Unpaid' THEN milestone_amt END),0) unpaid_count,
COALESCE(SUM(CASE WHEN status='Released' THEN milestone_amt END),0) released_count FROM milestones WHERE project_id=:project_id
@get_financial_due_and_bid
SELECT COALESCE((SELECT MAX(bidding_price) FROM av WHERE project_id=:project_id),'0') bidding_price,
(SELECT COALESCE(SUM(milestone_amt),0) FROM milestones WHERE project_id=:project_id AND status='Unpaid') due_payment
@get_transaction_report
SELECT subject_line, bidding_price, due due_amt, paid paid_amt FROM av WHERE assignee_id=:assignee_id OR hirer_id=:assignee_id
@CreateSinglePayout.php/send_payout deny No payout was made
INSERT INTO payouts(receiver,assignee_id,sender_id,project_id,milestone_amt,description)
VALUES(:receiver,:assignee_id,:sender_id,:project_id,:milestone_amt,:description)
@CreateThirdPartyPayment.php/send_to_php one No payment was made
UPDATE milestones SET status='Paid', payment_id=:payment_id, "paymentDate"=FORMATDATETIME(LOCALTIMESTAMP,'yyyy-MM-dd')
WHERE id=:milestone_id AND status='Unpaid' AND :state='approved';
SELECT status FROM milestones WHERE id=:milestone_id AND status='Paid' AND payment_id=:payment_id
@seek_help list Request sent
INSERT INTO help_requests(milestone_id,milestone_amt,description,sender_id,assignee_id,message,creation_time)
VALUES(:milestone_id,:milestone_amt,:description,:sender_id,:assignee_id,:message,:creation_time)

-- Ratings, comments, likes
@rating list Rated
INSERT INTO ratings(project_id,provider,receiver,val,comment,kind) VALUES(:project_id,:provider,:receiver,num(:value),:comment,
CASE WHEN EXISTS(SELECT 1 FROM projects WHERE id=:project_id AND hirer_id=:provider) THEN 'employer' ELSE 'contractor' END)
@rate_seller list Rated
INSERT INTO ratings(provider,receiver,val,comment,kind) VALUES(:provider,:receiver,num(:value),:comment,'seller')
@check_if_rated_already
SELECT state FROM ratings WHERE project_id=:project_id
@each_user_rating
SELECT id, "value", "count" FROM uv WHERE id=COALESCE(:user_id,:id)
@get_rating
SELECT val "value" FROM ratings WHERE receiver=:receiver ORDER BY id
@reviews_by_employers
SELECT u.user_name, r.val "value", r.comment, u.url FROM ratings r LEFT JOIN users u ON u.id=r.provider
WHERE r.receiver=:receiver AND r.kind='employer' ORDER BY r.id
@reviews_by_contractors
SELECT u.user_name, r.val "value", r.comment, u.url FROM ratings r LEFT JOIN users u ON u.id=r.provider
WHERE r.receiver=:receiver AND r.kind<>'employer' ORDER BY r.id
@reviews_count_for_each
SELECT COUNT(*) "count" FROM ratings WHERE receiver=:user_id AND kind='employer'
@count_ratings_for_sellers
SELECT COUNT(*) "count" FROM ratings WHERE receiver=:user_id AND kind<>'employer'
@write_comment list Comment posted
INSERT INTO comments(provider,receiver,comment) VALUES(:provider,:receiver,:comment)
@get_comments
SELECT c.comment, c.date, u.url FROM comments c LEFT JOIN users u ON u.id=c.provider WHERE c.receiver=:user_id ORDER BY c.id
@give_like,like_bp list Liked
MERGE INTO profile_likes(provider,receiver,lk,dislike) KEY(provider,receiver) VALUES(:provider,:receiver,1,0)
@give_dislike,dislike_bp list Disliked
MERGE INTO profile_likes(provider,receiver,lk,dislike) KEY(provider,receiver) VALUES(:provider,:receiver,0,1)
@count_profilelike msg
SELECT CAST(num(:receiver) AS INT) receiver, COUNT(*) l_sum FROM profile_likes WHERE receiver=:receiver AND lk=1
@count_profiledislike msg
SELECT CAST(num(:receiver) AS INT) receiver, COUNT(*) d_sum FROM profile_likes WHERE receiver=:receiver AND dislike=1
@like_status_for_me
SELECT lk "value", dislike value_dislike FROM profile_likes WHERE receiver=:receiver AND provider=:provider

-- Chat links and messages (a link counts from either side)
@add_chat_user list Chat user added
INSERT INTO chat_users(user_id,receiver_id) SELECT COALESCE(:user_id,:hirer_id),:receiver_id WHERE NOT EXISTS
(SELECT 1 FROM chat_users WHERE user_id=COALESCE(:user_id,:hirer_id) AND receiver_id=:receiver_id)
@chat_connections
SELECT id, url, user_name FROM users WHERE id<>:sender_id AND id IN (SELECT receiver_id FROM chat_users WHERE user_id=:sender_id
UNION SELECT user_id FROM chat_users WHERE receiver_id=:sender_id)
@contractor_chat_connection
SELECT id, id user_id, url, user_name, user_email FROM users WHERE id<>:user_id AND id IN (SELECT receiver_id FROM chat_users
WHERE user_id=:user_id UNION SELECT user_id FROM chat_users WHERE receiver_id=:user_id)
@get_chat_user
SELECT id receiver_id FROM users WHERE id<>:user_id AND id IN (SELECT receiver_id FROM chat_users WHERE user_id=:user_id
UNION SELECT user_id FROM chat_users WHERE receiver_id=:user_id)
@send_chat list Sent
INSERT INTO chat_messages(user_id,sender_id,receiver_id,message,name,email,type)
VALUES(:user_id,:sender_id,:receiver_id,:message,:name,:email,:type)
@get_chat
SELECT m.user_id, m.message notification, u.user_name, m.time FROM chat_messages m LEFT JOIN users u ON u.id=m.user_id
WHERE (m.user_id=:user_id AND m.receiver_id=:sender_id) OR (m.user_id=:sender_id AND m.receiver_id=:user_id) ORDER BY m.id

-- Notifications
@notifications
SELECT * FROM notifications WHERE user_id=:user_id ORDER BY id
@notification_count/user/{id}
SELECT user_id notification_id, COUNT(*) notification_count FROM notifications WHERE user_id=:id AND status<>'Seen' GROUP BY user_id
@notification_count/user/{id}/hirer
SELECT user_id notification_id, COUNT(*) notification_count FROM notifications WHERE user_id=:id AND status<>'Seen'
AND user_type='hirer' GROUP BY user_id
@change_notification list Notification updated
UPDATE notifications SET status=:status WHERE id=:id

-- Portfolios, pictures, resumes, seller business
@get_album_details
SELECT id, url, album_name, work_skill_table_id FROM albums WHERE user_id=:user_id ORDER BY id
@delete_album list Album deleted
DELETE FROM images WHERE album_id=:album_id;
DELETE FROM albums WHERE id=:album_id
@add_to_album list Picture added
INSERT INTO albums(user_id,album_name,url) SELECT :user_id,:album_name,:url WHERE :album_id IS NULL;
INSERT INTO images(user_id,album_id,url) VALUES(:user_id,COALESCE(:album_id,:last_id),:url)
@get_images_by_album
SELECT url FROM images WHERE album_id=:album_id ORDER BY id
@skills_grid
SELECT url, COALESCE(skills,url) skills FROM images WHERE user_id=:user_id AND album_id IS NULL ORDER BY id
@retrieve_images
SELECT url, COALESCE(skills,url) skills FROM images WHERE user_id=:user_id ORDER BY id
@grid_image_by_url
SELECT url FROM images WHERE url=:url OR user_id=:user_id ORDER BY id
@retrieve_hirer_images
SELECT url FROM project_files WHERE hirer_id=:user_id ORDER BY id
@seller_images
SELECT url FROM images WHERE user_id=:user_id UNION ALL SELECT url FROM project_files WHERE hirer_id=:user_id
@seller_post list Business saved
MERGE INTO seller_posts(contractor_id,business,min1,max1) KEY(contractor_id) VALUES(:contractor_id,:business,:min1,:max1)
@seller_applier
SELECT u.id, u.user_name, s.business business_details FROM users u LEFT JOIN seller_posts s ON s.contractor_id=u.id
WHERE LOWER(u.user_type)='seller'
@job_post list Resume saved
MERGE INTO resumes(user_id,business,language,native,valid) KEY(user_id) VALUES(:contractor_id,:business,:language,:native,:valid)
@upload10.php list Uploaded
MERGE INTO resumes(user_id,url) KEY(user_id) VALUES(:user_id,:url)
@check_resume need No resume
SELECT url FROM resumes WHERE user_id=:user_id AND url IS NOT NULL
@get_pdf
SELECT url FROM resumes WHERE user_id=:user_id AND url IS NOT NULL
@applier_profile
SELECT r.user_id contractor_id, u.user_name, r.business, r.native, r.language, r.valid, u.url FROM resumes r
JOIN users u ON u.id=r.user_id WHERE r.user_id=:user_id

-- Messages to the team
@contact_us list Query sent
INSERT INTO contact_queries(user_id,subject,query) VALUES(:user_id,:subject,:query)
@report_us list Report sent
INSERT INTO reports(kind,query,user_id,user_name,user_email,user_phone,bidder_name,project_name)
VALUES('bid',:query,:user_id,:user_name,:user_email,:user_phone,:bidder_name,:project_name)
@report_post list Report sent
INSERT INTO reports(kind,query,user_id,user_name,user_email,user_phone,project_name,employer_phone,employer_email)
VALUES('post',:query,:user_id,:user_name,:user_email,:user_phone,:project_name,:employer_phone,:employer_email)
